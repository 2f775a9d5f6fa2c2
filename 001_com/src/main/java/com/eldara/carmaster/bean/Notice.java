package com.eldara.carmaster.bean;

import java.io.Serializable;

public class Notice implements Serializable {
}
