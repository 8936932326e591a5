package com.bradano.dongda.myinterface;

public interface IOnSetAllSelectStatus {
    void setAllSelectStatus(String isAllSelect);
}
