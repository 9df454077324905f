/*
 * Serializable holder for a push message's title and content, so that it can travel in an Intent
 * extra.
 */
package com.web.base;

import java.io.Serializable;

/**
 * A push message as Gson reads it from JSON such as {"title":"Sale","content":"Today only"}.
 */
public class MessageInfo implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
