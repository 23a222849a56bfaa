// Stand-in for the QWeather SDK (not served): a daily forecast answer.
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherDailyBean {
    private String code;
    private List<DailyBean> daily;

    public String getCode() {
        return code;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    /**
     * Of the SDK's many daily fields, only day text and temperatures are kept.
     */
    public static class DailyBean {
        private String textDay;
        private String tempMin;
        private String tempMax;

        public String getTextDay() {
            return textDay;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getTempMax() {
            return tempMax;
        }
    }
}
