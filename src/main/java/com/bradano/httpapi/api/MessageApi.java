/*
 * Declares message and article requests, each giving a RequestBean that holds a URL and string
 * parameters; the paged lists take page and size as strings.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface MessageApi {
    RequestBean my_message(String page, String size);
    RequestBean act_message_detail(String id);
    RequestBean act_delete_message(String id);
    RequestBean act_all_read();
    RequestBean articleList(String cat_id, String page, String size);
    RequestBean articleDetails(String id);
    RequestBean deleteMyNews(String id);
    RequestBean haveRead();
    RequestBean getMyNewsDetail(String id);
}
