package com.cyrobex.heightworkpermit.RestAdapter;

import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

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
                // An error body that is not the server's JSON (an HTML error page, say) can't be
                // read as ErrorResponse: the callbacks then get the failure without a body, so
                // their getBodyAs gives null instead of throwing.
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        try {
                            cause.getBodyAs(ErrorResponse.class);
                            return cause;
                        } catch (RuntimeException unreadable) {
                            return unreadable;
                        }
                    }
                })
                .build();
    }
}
