/*
 * Holds the details of one payment as strings, a nullable Double and two ints, and flattens them
 * into an Android Parcel so they can travel between components. writeToParcel writes each field
 * and the Parcel constructor reads it back in the same fixed order, and CREATOR is how the
 * platform calls that constructor. Only the fields declared here are written; nothing from
 * BaseEntity goes into the Parcel.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public  class PayEnity extends BaseEntity implements Parcelable {

        private String rid;
        private String money;
        private String pwd;
        private String num;
        private String tnum;
        private String pmoney;
        /**
         * A boxed Double rather than a double, so it can be null; the Parcel code uses writeValue
         * and readValue so that the null is kept.
         */
        private Double currentMoney;
        private String currentContent;
        private int moduleId;

        private int checkPlayType;

        private String charge;

        public PayEnity() {
        }

        protected PayEnity(Parcel in) {
            rid = in.readString();
            money = in.readString();
            pwd = in.readString();
            num = in.readString();
            tnum = in.readString();
            pmoney = in.readString();
            // readValue returns Object, hence the cast; it gives back null when writeValue was
            // given null and a Double when it was given a Double. A plain readDouble here would
            // break the layout, because writeValue also stores a type tag ahead of the number.
            currentMoney = (Double) in.readValue(Double.class.getClassLoader());
            currentContent = in.readString();
            // moduleId and checkPlayType are primitive ints, so unset values read back as 0, not
            // null.
            moduleId = in.readInt();
            checkPlayType = in.readInt();
            charge = in.readString();
        }

        public static final Creator<PayEnity> CREATOR = new Creator<PayEnity>() {
            @Override
            public PayEnity createFromParcel(Parcel in) {
                return new PayEnity(in);
            }

            @Override
            public PayEnity[] newArray(int size) {
                return new PayEnity[size];
            }
        };

        public String getCharge() {
            return charge;
        }

        public int getCheckPlayType() {
            return checkPlayType;
        }

        public String getCurrentContent() {
            return currentContent;
        }

        public Double getCurrentMoney() {
            return currentMoney;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getPmoney() {
            return pmoney;
        }

        public String getPwd() {
            return pwd;
        }

        public String getRid() {
            return rid;
        }

        public String getTnum() {
            return tnum;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setCheckPlayType(int checkPlayType) {
            this.checkPlayType = checkPlayType;
        }

        public void setCurrentContent(String currentContent) {
            this.currentContent = currentContent;
        }

        public void setCurrentMoney(Double currentMoney) {
            this.currentMoney = currentMoney;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPmoney(String pmoney) {
            this.pmoney = pmoney;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setTnum(String tnum) {
            this.tnum = tnum;
        }

        /**
         * Lists all eleven fields in declaration order, and currentMoney prints as null when it is
         * unset.
         */
        @Override
        public String toString() {
            return "PayEnity{" +
                    "rid='" + rid + '\'' +
                    ", money='" + money + '\'' +
                    ", pwd='" + pwd + '\'' +
                    ", num='" + num + '\'' +
                    ", tnum='" + tnum + '\'' +
                    ", currentMoney=" + currentMoney +
                    ", currentContent='" + currentContent + '\'' +
                    ", moduleId=" + moduleId +
                    ", checkPlayType=" + checkPlayType +
                    ", charge='" + charge + '\'' +
                    '}';
        }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is rid, money, pwd, num, tnum, pmoney, currentMoney, currentContent,
     * moduleId, checkPlayType, charge, the same as in the constructor, so a new field must be
     * added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(money);
        dest.writeString(pwd);
        dest.writeString(num);
        dest.writeString(tnum);
        dest.writeString(pmoney);
        dest.writeValue(currentMoney);
        dest.writeString(currentContent);
        dest.writeInt(moduleId);
        dest.writeInt(checkPlayType);
        dest.writeString(charge);
    }
}
