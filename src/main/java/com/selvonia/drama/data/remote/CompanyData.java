package com.selvonia.drama.data.remote;

import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import java.util.List;

/**
 * Reply with a company and the companies listed with it.
 */
public class CompanyData {
    private int code;
    private CompanyEntity info;
    private List<CompanyEntity> list;

    public int getCode() {
        return code;
    }

    public CompanyEntity getInfo() {
        return info;
    }

    public List<CompanyEntity> getList() {
        return list;
    }
}
