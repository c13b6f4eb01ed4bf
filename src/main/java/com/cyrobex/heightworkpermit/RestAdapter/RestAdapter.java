package com.cyrobex.heightworkpermit.RestAdapter;

import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;

import retrofit.RequestInterceptor;

/**
 * Builds the Retrofit adapter on the stored API link; every call carries the login's session in
 * the Cookie header.
 */
public class RestAdapter {

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader(Constants.Key_Server, LoginInfo.gStrSession);
                    }
                })
                .build();
    }
}
