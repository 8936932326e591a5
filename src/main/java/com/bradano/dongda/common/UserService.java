/*
 * Extends JPush's JCommonService and adds no fields or methods of its own.
 */
package com.bradano.dongda.common;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {

}
