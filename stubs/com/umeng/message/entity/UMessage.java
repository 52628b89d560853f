// Stand-in for the closed Umeng push SDK's message entity (com.umeng.message.entity.UMessage).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public String url;
    public String activity;
    public Map<String, String> extra;
}
