/*
 * The user-info response: BaseResponse's result and msg, with a UserInfoBean as its data, as read
 * by AccountManager.fetchUserInfo.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.BaseResponse;

public class UserInfoRes extends BaseResponse<UserInfoBean> {
}
