package model;

/** Base of the app's data models filled from server answers. */
public class BaseModel {
}
