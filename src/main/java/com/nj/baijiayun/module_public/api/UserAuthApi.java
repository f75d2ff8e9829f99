package com.nj.baijiayun.module_public.api;

import com.nj.baijiayun.module_common.base.BaseResult;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.p_set.bean.response.SupervisionListRes;

import g.a.n_2;

import m.x.e_2;
import m.x.m_2;

/**
 * auth_name and auth_num are the parameter names for the name and ID number. The updated user info
 * comes back in the result.
 */
public interface UserAuthApi {

    /**
     * 实名认证接口
     */
    @m_2("api/app/setAuthInfo")
    n_2<BaseResult<UserInfoBean>> submitAuthInfo(@m.x.r("auth_name") String name, @m.x.r("auth_num") String num);

    /***
     * 家长监护
     */
    @e_2("api/app/parentalSupervision")
    n_2<SupervisionListRes> getSupervisionList();
}
