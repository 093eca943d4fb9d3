// Stand-in for the in-house push client library (not served by any registry; not a defect):
// one pushed message.
package com.ecar.epark.epushlib.model;

public class PushMessage {

    private final String id;
    private final int type;
    private final String title;
    private final String content;

    public PushMessage(String id, int type, String title, String content) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
