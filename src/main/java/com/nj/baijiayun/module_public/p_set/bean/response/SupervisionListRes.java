/*
 * Response shape for the supervision list: the BaseResponse payload is a List of Item, each with a
 * title and a content exposed through read-only getters, which SupervisionFragment shows as title
 * over content.
 */
package com.nj.baijiayun.module_public.p_set.bean.response;

import com.nj.baijiayun.module_public.helper.BaseResponse;

import java.util.List;

/**
 * The parental supervision entries, each a title and its content.
 */
public class SupervisionListRes extends BaseResponse<List<SupervisionListRes.Item>> {

    public static class Item {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
