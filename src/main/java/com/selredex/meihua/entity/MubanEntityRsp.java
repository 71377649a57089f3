package com.selredex.meihua.entity;

import java.util.List;

/**
 * One page of the template list.
 */
public class MubanEntityRsp {
    private List<MubanEntityVo> data;

    public List<MubanEntityVo> getData() {
        return data;
    }
}
