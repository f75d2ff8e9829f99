/*
 * Plain payload whose isTo methods compare type with fixed names; a null type matches none of
 * them.
 */
package com.nj.baijiayun.module_public.helper.push;

/**
 * A push message's payload, filled from its JSON.
 */
public class PushDataBean {
    private String type;
    private String id;
    private String teacherId;
    private String orderType;
    private String url;

    public boolean isToBook() {
        return "book".equals(type);
    }

    public boolean isToCourse() {
        return "course".equals(type);
    }

    public boolean isToNews() {
        return "news".equals(type);
    }

    public int getIntId() {
        // Throws NumberFormatException when id is null or not a decimal int.
        return Integer.parseInt(id);
    }

    public String getId() {
        return id;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUrl() {
        return url;
    }
}
