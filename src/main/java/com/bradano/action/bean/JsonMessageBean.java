/*
 * Declares no fields or methods, so an instance carries no values.
 */
package com.bradano.action.bean;

public class JsonMessageBean {
}
