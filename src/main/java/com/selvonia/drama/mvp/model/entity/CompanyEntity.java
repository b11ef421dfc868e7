/*
 * Carries one company record along with its list of ArtistEntity objects and lets it travel
 * between Android components as a Parcel. Eleven string fields are written and read in a fixed
 * sequence with the artist list last, so the parcel constructor and writeToParcel must stay in
 * step. toString prints only a subset of the fields.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.data.local.ArtistEntity;

import java.util.List;

public class CompanyEntity implements Parcelable {
    private String id;
    private String company;
    private String name;
    private String abbreviation;
    private String logo;
    private String image;
    private String hrefs;
    private String znum;
    private String countart;
    private String flag;
    private String nflag;
    /**
     * Artists linked to this company; read back through ArtistEntity.CREATOR, so each element goes
     * through that class's own parcel round trip.
     */
    private List<ArtistEntity> artist;

    /**
     * Leaves every field null; values arrive through the setters.
     */
    public CompanyEntity(){

    }


    /**
     * Reads fields in the exact order writeToParcel wrote them; reading one out of place shifts
     * every value after it into the wrong field.
     */
    protected CompanyEntity(Parcel in) {
        id = in.readString();
        company = in.readString();
        name = in.readString();
        abbreviation = in.readString();
        logo = in.readString();
        image = in.readString();
        hrefs = in.readString();
        znum = in.readString();
        countart = in.readString();
        flag = in.readString();
        nflag = in.readString();
        // A null artist list written by writeTypedList is read back as null, not as an empty list.
        artist = in.createTypedArrayList(ArtistEntity.CREATOR);
    }

    /**
     * Static creator Android uses to rebuild CompanyEntity objects and arrays from a Parcel.
     */
    public static final Creator<CompanyEntity> CREATOR = new Creator<CompanyEntity>() {
        @Override
        public CompanyEntity createFromParcel(Parcel in) {
            return new CompanyEntity(in);
        }

        @Override
        public CompanyEntity[] newArray(int size) {
            return new CompanyEntity[size];
        }
    };

    public String getAbbreviation() {
        return abbreviation;
    }

    public List<ArtistEntity> getArtist() {
        return artist;
    }

    public String getCompany() {
        return company;
    }

    public String getCountart() {
        return countart;
    }

    public String getFlag() {
        return flag;
    }

    public String getHrefs() {
        return hrefs;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNflag() {
        return nflag;
    }

    public String getZnum() {
        return znum;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setArtist(List<ArtistEntity> artist) {
        this.artist = artist;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountart(String countart) {
        this.countart = countart;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHrefs(String hrefs) {
        this.hrefs = hrefs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNflag(String nflag) {
        this.nflag = nflag;
    }

    public void setZnum(String znum) {
        this.znum = znum;
    }

    @Override
    public String toString() {
        // Includes id, company, abbreviation, logo, znum, countart and the artist list, whose
        // elements print through their own toString; name, image, hrefs, flag and nflag are left
        // out.
        return "CompanyEntity{" +
                "id='" + id + '\'' +
                ", company='" + company + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", logo='" + logo + '\'' +
                ", znum='" + znum + '\'' +
                ", countart='" + countart + '\'' +
                ", artist=" + artist +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the contract the parcel constructor relies on, so both methods change
        // together.
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(name);
        dest.writeString(abbreviation);
        dest.writeString(logo);
        dest.writeString(image);
        dest.writeString(hrefs);
        dest.writeString(znum);
        dest.writeString(countart);
        dest.writeString(flag);
        dest.writeString(nflag);
        dest.writeTypedList(artist);
    }
}
