package com.bradano.common;

/**
 * Same log as com.bradano.common.utils.MyLog, reachable under this package too.
 */
public class MyLog extends com.bradano.common.utils.MyLog {
}
