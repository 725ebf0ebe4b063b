/*
 * Province entry holding a name and a list of nested city entries, each carrying only a city name.
 * Every field starts null and is filled only through setters, so getCitys returns null until
 * setCitys is called.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.List;

/**

 * 描述  地区json
 */

public class CityJsonBean {

    private List<CitysBean> citys;
    private String provinceName;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public static class CitysBean {

        private String citysName;

        public String getCitysName() {
            return citysName;
        }

        public void setCitysName(String citysName) {
            this.citysName = citysName;
        }
    }

}
