/*
 * ARouter injector that copies the "courseId" and "operationType" int extras from the launching
 * intent into TimerFaceCaptureActivity's public fields.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TimerFaceCaptureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerFaceCaptureActivity substitute = (TimerFaceCaptureActivity)target;
    // The field's current value is the default, so when an extra is absent the field keeps what it
    // held, which is 0 for a fresh activity.
    substitute.mCourseId = substitute.getIntent().getIntExtra("courseId", substitute.mCourseId);
    substitute.mOperationType = substitute.getIntent().getIntExtra("operationType", substitute.mOperationType);
  }
}
