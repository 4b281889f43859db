/*
 * Declares the store server's endpoints for Retrofit. GET calls send their arguments as query
 * parameters, POST calls send them as form fields, and Gson maps each JSON reply into the matching
 * bean. Each endpoint returns an RxJava 2 Observable whose request runs only when subscribed.
 * UpdateService holds one shared proxy and rebuilds it when the server setting no longer matches
 * the address it was built with.
 */
package app.api;

import com.welrelor.reader.bean.UpdateBean;
import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.bean.library.SearchTagBean;
import com.welrelor.reader.bean.store.BookDetailBean;
import com.welrelor.reader.bean.store.CheckDownloadBean;
import com.welrelor.reader.bean.store.OnlineBookBean;
import com.welrelor.reader.bean.store.OnlineRearchResultBean;
import com.welrelor.reader.bean.store.SubjectListBean;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The book-store server. The address is the setting "welrelor.server".
 */
public interface ApiClient {

    @GET("api/books/new")
    Observable<OnlineBookBean> getNewBooks(@Query("page") int page, @Query("keyword") String keyword);

    @GET("api/books/hot")
    Observable<OnlineBookBean> getHotBooks(@Query("page") int page, @Query("keyword") String keyword);

    @GET("api/books/recommend")
    Observable<OnlineBookBean> getRecommendBooks(@Query("page") int page, @Query("keyword") String keyword);

    @GET("api/subjects")
    Observable<SubjectListBean> getSubjectList();

    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginBean> login(@Field("username") String username, @Field("password") String password);

    @GET("api/search/tags")
    Observable<SearchTagBean> getSearchTags();

    @GET("api/search")
    Observable<OnlineRearchResultBean> searchBooks(@Query("page") int page, @Query("keyword") String keyword);

    /**
     * Unlike searchBooks, this call posts the user's credentials as form fields, together with
     * type, page and keyword.
     */
    @FormUrlEncoded
    @POST("api/user/books")
    Observable<OnlineRearchResultBean> searchBooksByFilter(@Field("username") String username, @Field("password") String password,
                                                           @Field("type") int type, @Field("page") int page, @Field("keyword") String keyword);

    @GET("api/books/detail")
    Observable<BookDetailBean> getBookDetail(@Query("book_id") int bookId);

    @FormUrlEncoded
    @POST("api/download/check")
    Observable<CheckDownloadBean> checkDownload(@Field("username") String username, @Field("password") String password,
                                                @Field("book_id") int bookId, @Field("hash") String hash, @Field("type") int type);

    @GET("api/update/latest")
    Observable<UpdateBean> getLatestVersion(@Query("app_id") String appId);

    class UpdateService {
        private static ApiClient service;
        private static String baseUrl;

        /**
         * Built again when the server setting has changed.
         */
        public static synchronized ApiClient getInstance() {
            // The property is read on every call, so a change takes effect on the next call; the
            // default address is used when the property is unset.
            String url = System.getProperty("welrelor.server", "https://www.books.example/");
            // Example: the proxy was built for address A and the property is then set to B. The
            // next call sees that B is not A and rebuilds, while callers still holding the old
            // proxy keep using A. Retrofit rejects a base address that does not end in a slash.
            if (service == null || !url.equals(baseUrl)) {
                baseUrl = url;
                // RxJava2CallAdapterFactory.create() yields Observables that run the call on the
                // subscribing thread, so callers choose the thread with subscribeOn.
                service = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(new OkHttpClient())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiClient.class);
            }
            return service;
        }
    }
}
