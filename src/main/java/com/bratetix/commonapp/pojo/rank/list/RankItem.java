/*
 * One rank row holding up to three users, user, consumer and receiver, plus day, hour, minutes and
 * total strings. It can also nest three further RankItem values in rankItem1 to rankItem3, which
 * stay null until assigned.
 */
package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class RankItem implements Serializable {
    public RankItem rankItem1;
    public RankItem rankItem2;
    public RankItem rankItem3;
    public String day;
    public String hour;
    public String minutes;
    public String total;
    public User user;
    public User consumer;
    public User receiver;

    public User getUser() {
        return user;
    }

    public User getConsumer() {
        return consumer;
    }

    public User getReceiver() {
        return receiver;
    }
}
