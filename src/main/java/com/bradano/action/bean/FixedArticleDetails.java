package com.bradano.action.bean;

/** The fixed article of a type: the same JSON as ArticleDetails. */
public class FixedArticleDetails extends ArticleDetails {
}
