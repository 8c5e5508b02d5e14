/*
 * Defines fixed local entries, each pairing a negative string id with a display title, a type
 * code, an icon URL and an integer relation value. The values sit in public non-final fields, so
 * any code can change them for the whole process. Several entries share type code "3", and the
 * last three share one icon URL, so neither field identifies an entry on its own.
 */
package com.pelrotia.matchmaker.hongniang.socket.room;

public enum EventLocal {
    /**
     * Arguments run id, title, type code, icon URL, relation; the type code comes before the URL,
     * which is the reverse of the field declaration order.
     */
    OfficalMessage("-100001", "官方通知", "-1", "https://static.example/w/u/others/2019/11/26/1574764967765-ic_match_maker_office.png", -3),
    FriendApplyMessage("-100006", "好友申请", "4", "https://static.example/w/u/others/2019/11/26/1574764967720-ic_match_maker_friends_apply.png", -3),
    LikeMeMessage("-100007", "喜欢我的人", "2", "https://static.example/w/u/others/2019/11/26/1574764967721-ic_match_maker_like_me.png", -3),
    ApplyLikeMessage("-100008", "我喜欢的人", "1", "https://static.example/w/u/others/2019/11/26/1574764967951-ic_match_maker_my_favorite.png", -3),
    WhoSeeMeMessage("-100009", "谁看过我", "3", "https://static.example/w/u/others/2020/02/12/1581475332464-whoseeme.png", -1),
    InteractMessage("-100010", "互动通知", "3", "https://static.example/w/u/others/2020/02/21/1582255327966-6@3x.png", -3),
    FamilyApplyMeMessage("-100011", "家族申请", "3", "https://static.example/w/u/others/2020/12/23/1608707028655-icon_jzsq.png", -5),
    FamilyReCommendMeMessage("-100012", "推荐家族", "3", "https://static.example/w/u/others/2020/12/23/1608707028655-icon_jzsq.png", 5),
    BeautyGirlSquareMessage("-100013", "颜值广场", "3", "https://static.example/w/u/others/2020/12/23/1608707028655-icon_jzsq.png", 5);

    public String eventId;
    public String message;
    public String avatar;
    public String messageType;
    public int relation;

    /**
     * Because the fields are assigned by parameter name, swapping the third and fourth arguments
     * in an entry would silently store the URL as messageType and the type code as avatar.
     */
    EventLocal(String eventId, String message, String messageType, String avatar, int relation) {
        this.eventId = eventId;
        this.message = message;
        this.avatar = avatar;
        this.messageType = messageType;
        this.relation = relation;
    }
}
