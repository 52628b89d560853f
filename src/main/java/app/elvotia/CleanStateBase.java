/*
 * Abstract root for resettable state objects, adding no members of its own.
 */
package app.elvotia;

import app.model.Resettable;

public abstract class CleanStateBase implements Resettable {
}
