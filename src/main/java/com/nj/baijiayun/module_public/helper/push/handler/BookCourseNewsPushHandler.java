/*
 * Routes a push message to a book, course or news page by its integer id, checking those flags in
 * that order; a message with none of them set is ignored.
 */
package com.nj.baijiayun.module_public.helper.push.handler;

import com.nj.baijiayun.module_public.helper.NavigationHelper;
import com.nj.baijiayun.module_public.helper.push.PushDataBean;
import com.nj.baijiayun.module_public.helper.push.PushHandler;

public class BookCourseNewsPushHandler implements PushHandler {
    @Override
    public void handlerData(PushDataBean data) {
        // Only the first matching flag counts, so a message flagged for both book and course opens
        // the book.
        if (data.isToBook()) {
            NavigationHelper.openBook(data.getIntId());
        } else if (data.isToCourse()) {
            NavigationHelper.openCourse(data.getIntId());
        } else if (data.isToNews()) {
            NavigationHelper.openNews(data.getIntId());
        }
    }
}
