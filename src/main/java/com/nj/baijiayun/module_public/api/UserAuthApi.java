/*
 * Retrofit endpoint declarations for the real-name identity check and the parental supervision
 * list. Each method returns an RxJava Observable that carries the parsed response.
 */
package com.nj.baijiayun.module_public.api;

import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.p_set.bean.response.SupervisionListRes;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserAuthApi {

    /**
     * 实名认证接口
     */
    @POST("api/app/setAuthInfo")
    Observable<BaseResponse<UserInfoBean>> submitAuthInfo(@Query("auth_name") String name, @Query("auth_num") String num);

    /***
     * 家长监护
     */
    @GET("api/app/parentalSupervision")
    Observable<SupervisionListRes> getSupervisionList();
}
