package com.welvonex.dhl_app;

import com.welvonex.dhl_app.utility.Constants;

/*
 * SelfiePost for the second selfie contest (SelfieContest2): same screen, posts to upload_selfie_1.
 */
public class SelfiePost2 extends SelfiePost {

    @Override
    String postName(Constants constant) {
        return constant.POST_SELFIE1;
    }
}
