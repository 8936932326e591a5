package com.bradano.dongda.myinterface;

public interface ISetBalance {
    void setBalance(String balance);
}
