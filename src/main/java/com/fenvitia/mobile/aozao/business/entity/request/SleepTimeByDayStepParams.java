package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

/**
 * 展开睡眠时长的日平均时间
 * 
 *
 */
@RequestEntity(method = Method.GET, url = "http://server.example:80/api/article/avg-sleep-day")
public class SleepTimeByDayStepParams extends BaseParams  {

}
