package com.bradano.dongda.myinterface;

public interface ICutoverPage {
    void cutoverPage(String pageName);
}
