/*
 * Declares skill, error-report and booking endpoints as Retrofit form POSTs wrapped in Observables
 * that fire on subscribe. Single-item calls send one id field. The others forward caller-built
 * maps as the whole form.
 */
package com.selvonia.drama.mvp.model.api;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Skill;
import com.selvonia.drama.mvp.model.entity.SkillList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SkillApi {


    @FormUrlEncoded
    @POST("skillinfo")
    Observable<Skill> getSkillInfo(@Field("targetid") String targetid);
    @FormUrlEncoded
    @POST("createskill")
    Observable<NoResult> createSkill(@FieldMap Map<String, String> args);
    @FormUrlEncoded
    @POST("delskill")
    Observable<NoResult> deleteSkill(@Field("id") String id);
    @FormUrlEncoded
    @POST("reporterror")
    Observable<NoResult> reportError(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("appointment")
    Observable<NoResult> createAppointment(@FieldMap Map<String, String> args);
      /**
       * Values in this Object map are turned into form text by the converter's string conversion,
       * toString by default, so an Integer 2 is sent as "2".
       */
      @FormUrlEncoded
    @POST("allskilllist")
    Observable<SkillList> getAllSkillList(@FieldMap Map<String, Object> args);
}
