package com.welvonex.dhl_app.apiConstant;

import com.welvonex.dhl_app.network.BaseResponse;

// The status/msg reply of a news-feed post.
public class PostTextFeed extends BaseResponse {
}
