/*
 * Bundles the values of a payment request, mostly as strings plus a nullable Double amount and two
 * int selectors, so the whole set can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one fixed field order, and CREATOR rebuilds
 * instances from that stream. Otherwise the class only stores and returns what its setters are
 * given.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.base.BaseEntity;

public class PayEnity extends BaseEntity implements Parcelable
{
    private String rid;
    private String money;
    private String pwd;
    private String num;
    private String tnum;
    private String pmoney;
    /**
     * Boxed Double, so it can be null; this is why it is parcelled with writeValue and readValue
     * instead of writeDouble.
     */
    private Double currentMoney;
    private String currentContent;
    /**
     * Primitive ints are 0 when no setter runs and are parcelled with writeInt.
     */
    private int moduleId;
    private int checkPlayType;
    private String charge;


    public PayEnity()
    {
    }

    /**
     * Mirrors writeToParcel field by field. The readValue call sits in the seventh slot and must
     * stay there, because moving any read makes every later field pick up the wrong value.
     */
    protected PayEnity(Parcel in)
    {
        rid = in.readString();
        money = in.readString();
        pwd = in.readString();
        num = in.readString();
        tnum = in.readString();
        pmoney = in.readString();
        // readValue returns a Double or null according to the type tag that writeValue stored, so
        // a missing amount survives the round trip as null rather than 0.0.
        currentMoney = (Double) in.readValue(Double.class.getClassLoader());
        currentContent = in.readString();
        moduleId = in.readInt();
        checkPlayType = in.readInt();
        charge = in.readString();
    }

    /**
     * The platform uses this to rebuild instances: createFromParcel calls the protected
     * constructor and newArray allocates typed arrays.
     */
    public static final Creator<PayEnity> CREATOR = new Creator<PayEnity>()
    {
        @Override
        public PayEnity createFromParcel(Parcel in)
        {
            return new PayEnity(in);
        }

        @Override
        public PayEnity[] newArray(int size)
        {
            return new PayEnity[size];
        }
    };

    public String getCharge()
    {
        return charge;
    }

    public int getCheckPlayType()
    {
        return checkPlayType;
    }

    public String getCurrentContent()
    {
        return currentContent;
    }

    public Double getCurrentMoney()
    {
        return currentMoney;
    }

    public int getModuleId()
    {
        return moduleId;
    }

    public String getMoney()
    {
        return money;
    }

    public String getNum()
    {
        return num;
    }

    public String getPmoney()
    {
        return pmoney;
    }

    public String getPwd()
    {
        return pwd;
    }

    public String getRid()
    {
        return rid;
    }

    public String getTnum()
    {
        return tnum;
    }

    public void setCharge(String charge)
    {
        this.charge = charge;
    }

    public void setCheckPlayType(int checkPlayType)
    {
        this.checkPlayType = checkPlayType;
    }

    public void setCurrentContent(String currentContent)
    {
        this.currentContent = currentContent;
    }

    public void setCurrentMoney(Double currentMoney)
    {
        this.currentMoney = currentMoney;
    }

    public void setModuleId(int moduleId)
    {
        this.moduleId = moduleId;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setPmoney(String pmoney)
    {
        this.pmoney = pmoney;
    }

    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }

    public void setRid(String rid)
    {
        this.rid = rid;
    }

    public void setTnum(String tnum)
    {
        this.tnum = tnum;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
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

    /**
     * The write order here defines the format the constructor reads, so keep both methods in step
     * when fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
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
