// Stand-in for the router library's injector template (ARouter facade), implemented by the generated $$ARouter$$Autowired classes.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    /** Fills the target's routed fields from its intent extras. */
    void inject(Object target);
}
