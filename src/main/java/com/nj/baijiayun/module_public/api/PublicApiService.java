/*
 * Retrofit endpoints of the public module, resolved against BaseApp's base URL; BaseApp creates
 * the one shared instance.
 */
package com.nj.baijiayun.module_public.api;

import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.helper.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublicApiService {

    /**
     * Parameters go in the query string even on POST, and the raw BaseResponse leaves its data
     * untyped.
     */
    @POST("jwt/verify/sendCode")
    Observable<BaseResponse> sendSmsCode(@Query("phone") String phone, @Query("type") String type);

    @POST("jwt/user/setPassword")
    Observable<BaseResponse> setPassword(@Query("mobile") String mobile, @Query("password") String password,
                                         @Query("code") String code);

    @GET("jwt/user/info")
    Observable<UserInfoRes> getUserInfo();
}
