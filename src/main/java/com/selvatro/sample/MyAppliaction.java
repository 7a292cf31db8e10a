package com.selvatro.sample;

import com.selvatro.sample.base.BaseAppliction;

/**
 * des:应用入口
 */
public class MyAppliaction extends BaseAppliction {
}
