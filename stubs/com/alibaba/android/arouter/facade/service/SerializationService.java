// Stand-in for the router library's object serialization service (ARouter facade); the generated injectors
// only look it up, so it has no members.
package com.alibaba.android.arouter.facade.service;

/**
 * Empty, unlike ARouter's, which declares JSON conversion methods.
 */
public interface SerializationService {
}
