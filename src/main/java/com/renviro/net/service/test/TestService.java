/*
 * Gathers sample Retrofit endpoints that reach the same two server paths in different ways, along
 * with the beans they send and receive. Login goes to one path either as form fields (with or
 * without a token) or as a serialized body built from a bean or a Map. User info is fetched by a
 * fixed path with a token query, by a {opt} path placeholder, or by a QueryMap. A multipart call
 * uploads profile fields and a file. The nested classes are implicitly public and static because
 * they are members of an interface, so a converter can create them without an enclosing instance.
 */
package com.renviro.net.service.test;

import com.renviro.net.parambeans.BaseResBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TestService {

    /**
     * APP登录
     */
    @FormUrlEncoded
    @POST("Api/userLogin")
    Call<TestLoginRepBean> formUserLogin(@Field("account") String account, @Field("passwd") String passwd);

    /**
     * APP登录
     */
    @POST("Api/userLogin")
    Call<TestLoginRepBean> userLogin(@Body LoginParamsBean paramsBean);

    /**
     * APP登录
     */
    @FormUrlEncoded
    @POST("Api/userLogin")
    Call<TestLoginRepBean> userLogin(@Field("account") String account, @Field("passwd") String passwd, @Field("token") String token);

    /**
     * APP登录
     */
    @POST("Api/userLogin")
    Call<TestLoginRepBean> userLogin(@Body Map params);


    /**
     * 获取用户信息 GET
     *
     * @param token 根据token获取用户信息
     * @return
     */
    @GET("Api/userinfoquery")
    Call<TestUserInfoRepBean> getUserInfo(@Query("token") String token);


    /**
     * 获取用户信息 GET动态url
     *
     * @param opt   动态url 动态参数要用 {}
     * @param token 根据token获取用户信息
     * @return
     */
    @GET("Api/{opt}")
    Call<TestUserInfoRepBean> getUserInfo(@Path("opt") String opt, @Query("token") String token);


    /**
     * 获取用户信息
     *
     * @param map token根据token获取用户信息
     * @return
     */
    @GET("Api/userinfoquery")
    Call<TestUserInfoRepBean> getUserInfo(@QueryMap HashMap map);


    /**
     * 用户修改信息
     */
    @Multipart
    @POST("Api/userinfomodify")
    Call<BaseResBean> userinfoModify(@Part("companyname") RequestBody companyname,
                                     @Part MultipartBody.Part file,
                                     @Part("location") RequestBody location,
                                     @Part("mainbrand") RequestBody mainbrand,
                                     @Part("name") RequestBody name,
                                     @Part("token") RequestBody token);

    /**
     * Request body for userLogin(LoginParamsBean). Its three private fields are what the converter
     * serializes into the body, and the getters and setters only read and write them.
     */
    class LoginParamsBean {
        private String account;
        private String passwd;
        /**
         * Sent alongside account and passwd in the same body, mirroring the token field of the
         * three-field form-encoded overload.
         */
        private String token;

        public String getAccount() {
            return account;
        }

        public String getPasswd() {
            return passwd;
        }

        public String getToken() {
            return token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Login response shape. Both of BaseResBean's type arguments are set to this class itself, so
     * any member the base type declares with those parameters takes this same shape, while the
     * eight flat fields below hold the user record.
     */
    public class TestLoginRepBean extends BaseResBean<TestLoginRepBean, TestLoginRepBean> {

        /**
         * companystate : auth
         * location : 北京市
         * usertype : business
         * vstate : normal
         * vtype : factory
         */

        private String companystate;
        private String location;
        private String name;
        /**
         * Held as a plain string like every field here. getUserInfo and userinfoModify in this
         * interface each take a token argument.
         */
        private String token;
        private String userid;
        private String usertype;
        private String vstate;
        private String vtype;

        public String getCompanystate() {
            return companystate;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getVstate() {
            return vstate;
        }

        public String getVtype() {
            return vtype;
        }

        public void setCompanystate(String companystate) {
            this.companystate = companystate;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setVstate(String vstate) {
            this.vstate = vstate;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        /**
         * Builds one line naming each of the eight fields with its value in quotes. A null field
         * prints as the text null, because string concatenation converts it that way. The label is
         * "LoginRepBean", not the class's own name.
         */
        @Override
        public String toString() {
            return "LoginRepBean{" +
                    "companystate='" + companystate + '\'' +
                    ", location='" + location + '\'' +
                    ", name='" + name + '\'' +
                    ", token='" + token + '\'' +
                    ", userid='" + userid + '\'' +
                    ", usertype='" + usertype + '\'' +
                    ", vstate='" + vstate + '\'' +
                    ", vtype='" + vtype + '\'' +
                    '}';
        }

    }

    /**
     * User-info response shape. The base type's first type argument is a list of this same class
     * and the second is left as Object, matching the list-first convention of the service
     * interfaces.
     */
    public class TestUserInfoRepBean extends BaseResBean<List<TestUserInfoRepBean>, Object> {

        /**
         * companystate : auth
         * headurl :
         * location : 北京市
         * mainbrand :
         * usertype : business
         * vstate : normal
         * vtype : factory
         */

        private String companyname;
        private String companystate;
        /**
         * The sample in the Javadoc above leaves this value empty, so callers should not assume it
         * holds a URL.
         */
        private String headurl;
        private String location;
        private String mainbrand;
        private String name;
        private String userid;
        private String usertype;
        private String vstate;
        private String vtype;

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanystate() {
            return companystate;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getLocation() {
            return location;
        }

        public String getMainbrand() {
            return mainbrand;
        }

        public String getName() {
            return name;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getVstate() {
            return vstate;
        }

        public String getVtype() {
            return vtype;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setCompanystate(String companystate) {
            this.companystate = companystate;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMainbrand(String mainbrand) {
            this.mainbrand = mainbrand;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setVstate(String vstate) {
            this.vstate = vstate;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override
        public String toString() {
            // Lists all ten fields in the same quoted name=value form as the login bean's
            // toString. There is no token field here, so no token appears, and the label is
            // "UserInfoRepBean".
            return "UserInfoRepBean{" +
                    "companyname='" + companyname + '\'' +
                    ", companystate='" + companystate + '\'' +
                    ", headurl='" + headurl + '\'' +
                    ", location='" + location + '\'' +
                    ", mainbrand='" + mainbrand + '\'' +
                    ", name='" + name + '\'' +
                    ", userid='" + userid + '\'' +
                    ", usertype='" + usertype + '\'' +
                    ", vstate='" + vstate + '\'' +
                    ", vtype='" + vtype + '\'' +
                    '}';
        }
    }
}
