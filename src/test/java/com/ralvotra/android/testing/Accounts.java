package com.ralvotra.android.testing;

import static org.junit.Assert.assertTrue;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import java.io.IOException;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Accounts on the stand-in: registered through the app's REST service, and what their owners do on their own phones. */
public final class Accounts {

    public final int id;
    public final String username;
    public final String password;
    private final String token;

    private Accounts(int id, String username, String password, String token) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    /** Registers a student of the stand-in's first school. */
    public static Accounts register(BackendRule server, String name, String username, String password) throws IOException {
        int school = server.backend.store.universities.get(0).get("id").getAsInt();
        Response<ResponseModel<UserDetailModel>> reply = RestServiceFactory.createService().registerUser(new RegistrationRequest(2, school, name,
                username, username + "@school.test", password, false, "Rao")).execute();
        assertTrue(reply.isSuccessful());
        return new Accounts(reply.body().data.getId(), username, password,
                reply.headers().get(RestServiceFactory.HEADER_AUTH_TOKEN));
    }

    /** The app's REST service as this user's own phone calls it (its session token on every request). */
    public ApiService phone() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(RestServiceFactory.HEADER_AUTH_TOKEN, token).build()))
                .build();
        return new Retrofit.Builder().baseUrl(System.getProperty(RestServiceFactory.BASE_URL_PROPERTY))
                .client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /** Logs in through the app's login screen, as the user does, and returns the home screen it opens. */
    public HomeScreenActivity logIn() {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, password);
        login.findViewById(R.id.btn_email_login).performClick();
        return Screens.next(login, HomeScreenActivity.class);
    }
}
