/*
 * Wraps the course endpoints. The Retrofit service is made from BaseApp's Retrofit when the
 * repository is constructed, so BaseApp.onCreate must have run first.
 */
package com.nj.baijiayun.module_course.data;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.helper.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The course calls, through the app's Retrofit.
 */
public class CourseRepository {
    public interface CourseService {
        /**
         * Paths are relative and resolve against the base URL; each subscription to the returned
         * Observable makes a new HTTP call.
         */
        @GET("fscloudcourse/course/list")
        Observable<BaseResponse<List<CourseBean>>> getCourseList(@Query("courseType") int courseType);

        @GET("fscloudcourse/course/detail")
        Observable<BaseResponse<CourseBean>> getCourseDetail(@Query("courseId") int courseId);
    }

    private final CourseService service = BaseApp.getInstance().getRetrofit().create(CourseService.class);

    public Observable<BaseResponse<List<CourseBean>>> getCourseList(int courseType) {
        return service.getCourseList(courseType);
    }

    public Observable<BaseResponse<CourseBean>> getCourseDetail(int courseId) {
        return service.getCourseDetail(courseId);
    }
}
