/*
 * Maps layout resource ids to data binding classes for this module's layouts, so the binding
 * framework can turn an inflated view tree into the matching ViewDataBinding. A resource id is
 * first translated through LAYOUT_ID_BY_RES_ID into a local id from 1 to 68. getDataBinder then
 * requires a tag on the root view and splits on that local id, sending ids 1 to 50 to
 * bindFirstLayouts and 51 to 68 to bindSecondLayouts, where each case checks for the tag
 * "layout/<name>_0" and constructs one binding class. getLayoutId runs the other way, from such a
 * tag string back to the resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * bindable-property id into its name through InnerBrLookup. The lookup tables are static, filled
 * once in static initializers and only read afterwards, and collectDependencies adds the
 * base-adapters mapper from the data binding library alongside this one.
 */
package com.pelrotia.matchmaker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.databinding.AddWechatBinding;
import com.pelrotia.matchmaker.databinding.ActivityBeautyGirlSquareBinding;
import com.pelrotia.matchmaker.databinding.BlankListBinding;
import com.pelrotia.matchmaker.databinding.ChatCameraSendConfirmBindingImpl;
import com.pelrotia.matchmaker.databinding.FamilyChatActivityBinding;
import com.pelrotia.matchmaker.databinding.ActivityCreateFamilyBindingImpl;
import com.pelrotia.matchmaker.databinding.ActivityBeforCreateFamliyBindingImpl;
import com.pelrotia.matchmaker.databinding.FamilyDetailBinding2;
import com.pelrotia.matchmaker.databinding.FragmentFamilyRankBinding;
import com.pelrotia.matchmaker.databinding.ActivityMatchingBindingImpl;
import com.pelrotia.matchmaker.databinding.ToolbarBlankBinding;
import com.pelrotia.matchmaker.databinding.DialogFeedbackBinding;
import com.pelrotia.matchmaker.databinding.TaskDialogBinding;
import com.pelrotia.matchmaker.databinding.RepeatNumBinding;
import com.pelrotia.matchmaker.databinding.ActivityMvvmBindingImpl;
import com.pelrotia.matchmaker.databinding.ActivityTeenagerModeBindingImpl;
import com.pelrotia.matchmaker.databinding.FragmentCallFeedbackTwoBindingImpl;
import com.pelrotia.matchmaker.databinding.FragmentRandomtaskNoticeBindingImpl;
import com.pelrotia.matchmaker.databinding.ViewGiftSelectRepeatViewBinding;
import com.pelrotia.matchmaker.databinding.PrivateSettingsBinding;
import com.pelrotia.matchmaker.databinding.PasswordBinding;
import com.pelrotia.matchmaker.databinding.SignDialogBinding;
import com.pelrotia.matchmaker.databinding.WarnCountdownBinding;
import com.pelrotia.matchmaker.databinding.ProfilePagerBinding;
import com.pelrotia.matchmaker.databinding.ReceiveVideoBindingImpl;
import com.pelrotia.matchmaker.databinding.TeenagerPasswordCheckBindingImpl;
import com.pelrotia.matchmaker.databinding.GiftWallBindingImpl;
import com.pelrotia.matchmaker.databinding.ConfirmDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.ReciverMatchingBindingImpl;
import com.pelrotia.matchmaker.databinding.PasswordBindingImpl;
import com.pelrotia.matchmaker.databinding.LightGiftDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.SignDialogBinding2;
import com.pelrotia.matchmaker.databinding.ActivityReciverManBindingImpl;
import com.pelrotia.matchmaker.databinding.VideoCallMatchBindingImpl;
import com.pelrotia.matchmaker.databinding.ConditionDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.OpenYoungDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.RoomActivityBinding;
import com.pelrotia.matchmaker.databinding.VideoPlayBinding;
import com.pelrotia.matchmaker.databinding.InviteDialogBinding;
import com.pelrotia.matchmaker.databinding.BlackListItemBinding;
import com.pelrotia.matchmaker.databinding.ChatRoomBinding;
import com.pelrotia.matchmaker.databinding.VoiceChatBinding;
import com.pelrotia.matchmaker.databinding.ExtraRewardDialogBinding;
import com.pelrotia.matchmaker.databinding.MemberItemBinding;
import com.pelrotia.matchmaker.databinding.ActivityFamilyNumberChoiceBindingImpl;
import com.pelrotia.matchmaker.databinding.RoomBindingImpl;
import com.pelrotia.matchmaker.databinding.HoobWantBindingImpl;
import com.pelrotia.matchmaker.databinding.RewardDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.NoticeDialogBindingImpl;
import com.pelrotia.matchmaker.databinding.ActivitySweetRoomEndBinding;
import com.pelrotia.matchmaker.databinding.DialogIncomeBinding;
import com.pelrotia.matchmaker.databinding.CallInviteDialogBinding;
import com.pelrotia.matchmaker.databinding.RecommendDialogBinding;
import com.pelrotia.matchmaker.databinding.SingleRelativeLayoutBinding;
import com.pelrotia.matchmaker.databinding.RoomDetailBinding;
import com.pelrotia.matchmaker.databinding.AvatarLabelBinding;
import com.pelrotia.matchmaker.databinding.RewardDialogBinding;
import com.pelrotia.matchmaker.databinding.NoticeDialogBinding;
import com.pelrotia.matchmaker.databinding.ActivityLoveRoomBindingImpl;
import com.pelrotia.matchmaker.databinding.SelfTagsBinding;
import com.pelrotia.matchmaker.databinding.GiftItemBinding;
import com.pelrotia.matchmaker.databinding.RewardDialogBinding2;
import com.pelrotia.matchmaker.databinding.NoticeDialogBinding2;
import com.pelrotia.matchmaker.databinding.LoveRoomListBindingImpl;
import com.pelrotia.matchmaker.databinding.PasswordBindingImpl2;
import com.pelrotia.matchmaker.databinding.ChatSettingBindingImpl;
import com.pelrotia.matchmaker.databinding.DialogInputBindingImpl;
import com.pelrotia.matchmaker.databinding.TabPackBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout or property id unknown to this class yields null or 0 from every lookup rather than an
 * exception; exceptions are thrown only when a known layout arrives with a missing or mismatched
 * tag.
 */
public class MatchmakerDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as a layout it does not handle. The 68 constants run without gaps,
   * in the same order as the entries in the static block and in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITY_ADD_WECHAT = 1;

  private static final int LAYOUT_ACTIVITY_BEAUTY_GIRL_SQUARE = 2;

  private static final int LAYOUT_ACTIVITY_BLANK = 3;

  private static final int LAYOUT_ACTIVITY_CHAT_CAMERA_SEND_CONFIRM = 4;

  private static final int LAYOUT_ACTIVITY_CHAT_FAMILY = 5;

  private static final int LAYOUT_ACTIVITY_CREATE_FAMLIY = 6;

  private static final int LAYOUT_ACTIVITY_CREATE_FAMLIY_BEFOR = 7;

  private static final int LAYOUT_ACTIVITY_FAMILY_DETIAL_NEW = 8;

  private static final int LAYOUT_ACTIVITY_FAMILY_NUMBER_CHOICE = 9;

  private static final int LAYOUT_ACTIVITY_FAMILY_RANK = 10;

  private static final int LAYOUT_ACTIVITY_GIFT_WALL = 11;

  private static final int LAYOUT_ACTIVITY_LOVE_ROOM = 12;

  private static final int LAYOUT_ACTIVITY_LOVE_ROOM_LIST = 13;

  private static final int LAYOUT_ACTIVITY_MATCHING = 14;

  private static final int LAYOUT_ACTIVITY_MVVM = 15;

  private static final int LAYOUT_ACTIVITY_PRIVATE = 16;

  private static final int LAYOUT_ACTIVITY_RECEIVE_VIDEO = 17;

  private static final int LAYOUT_ACTIVITY_RECIVER = 18;

  private static final int LAYOUT_ACTIVITY_RECIVER_MAN = 19;

  private static final int LAYOUT_ACTIVITY_ROOM_BUY_SUPER = 20;

  private static final int LAYOUT_ACTIVITY_ROOM_FRIEND_SUPER = 21;

  private static final int LAYOUT_ACTIVITY_ROOM_LOVE_PLANET_SUPER = 22;

  private static final int LAYOUT_ACTIVITY_ROOM_SWEET_END = 23;

  private static final int LAYOUT_ACTIVITY_ROOM_VIDEO_FRIEND_SUPER = 24;

  private static final int LAYOUT_ACTIVITY_SELF_SETTING = 25;

  /**
   * Ids 26 to 31 are the six teenager activity layouts, all below 51 and so all bound in
   * bindFirstLayouts.
   */
  private static final int LAYOUT_ACTIVITY_TEENAGER_CLOSE = 26;

  private static final int LAYOUT_ACTIVITY_TEENAGER_FORGOT_PASSWORD = 27;

  private static final int LAYOUT_ACTIVITY_TEENAGER_MODE = 28;

  private static final int LAYOUT_ACTIVITY_TEENAGER_MODE_CHECK = 29;

  private static final int LAYOUT_ACTIVITY_TEENAGER_PASSWORD = 30;

  private static final int LAYOUT_ACTIVITY_TEENAGER_PASSWORD_CHECK = 31;

  private static final int LAYOUT_ACTIVITY_VIDEO_CALL_MATCH = 32;

  private static final int LAYOUT_ACTIVITY_VIDEO_PLAY = 33;

  private static final int LAYOUT_ACTIVITY_VOICE_CHAT = 34;

  private static final int LAYOUT_ACTIVITY_WANT_PERSON = 35;

  /**
   * Local ids 36 to 39 cover the dialog_ layouts; their place inside 1 to 50 puts their cases in
   * bindFirstLayouts.
   */
  private static final int LAYOUT_DIALOG_FIVE_RMB = 36;

  private static final int LAYOUT_DIALOG_LOVER_ELE = 37;

  private static final int LAYOUT_DIALOG_SEND_GIFT = 38;

  private static final int LAYOUT_DIALOG_SET_CPDD = 39;

  /**
   * Fragment layouts run from 40 to 58 and straddle the split at 50: ids 40 to 50 are bound in
   * bindFirstLayouts and 51 to 58 in bindSecondLayouts.
   */
  private static final int LAYOUT_FRAGMENT_CALL_FEEDBACK = 40;

  private static final int LAYOUT_FRAGMENT_CALL_FEEDBACK_TWO = 41;

  private static final int LAYOUT_FRAGMENT_CHAT_TOP = 42;

  private static final int LAYOUT_FRAGMENT_GIFT_WALL = 43;

  private static final int LAYOUT_FRAGMENT_LIGHT_GIFT = 44;

  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_CONDITION = 45;

  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_NO_MONEY = 46;

  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_PIGGYBANK_UPDATE_LEVEL = 47;

  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_SAVE_MONEY = 48;

  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_CONDITION = 49;

  /**
   * Local id 50 is the last one bindFirstLayouts handles, since (50 - 1) / 50 = 0 in integer
   * division.
   */
  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SELECT = 50;

  /**
   * Local id 51 opens the second group: (51 - 1) / 50 = 1, so this layout and every one after it
   * must have its case in bindSecondLayouts, not bindFirstLayouts.
   */
  private static final int LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SUCESS = 51;

  private static final int LAYOUT_FRAGMENT_MODIFY_NICKNAME = 52;

  private static final int LAYOUT_FRAGMENT_NEW_TASK = 53;

  private static final int LAYOUT_FRAGMENT_RANDOMTASK_NOTICE = 54;

  private static final int LAYOUT_FRAGMENT_REPORT_WARN = 55;

  private static final int LAYOUT_FRAGMENT_SEX_SELECT = 56;

  private static final int LAYOUT_FRAGMENT_SIGN = 57;

  private static final int LAYOUT_FRAGMENT_TEENAGER_MODE = 58;

  /**
   * 59 and 60 are the item_ layouts, both in the second group since (59 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEM_BLACK_A = 59;

  private static final int LAYOUT_ITEM_FAMILY_NUMBER_CHOICE = 60;

  private static final int LAYOUT_LAYOUTDIALOGCHANGEWX = 61;

  private static final int LAYOUT_LAYOUTDIALOGHEARTBEAT = 62;

  private static final int LAYOUT_LAYOUTDIALOGIMAGECOMMON = 63;

  private static final int LAYOUT_LAYOUTDIALOGMONEYLEVEL = 64;

  /**
   * 65 to 68 are the view_gift_ layouts, the last block in both lookup tables.
   */
  private static final int LAYOUT_VIEWGIFTPANELTABITEM = 65;

  private static final int LAYOUT_VIEWGIFTSELECTREPEATITEM = 66;

  private static final int LAYOUT_VIEWGIFTSELECTREPEATVIEW = 67;

  /**
   * The highest local id, and the only layout that the View[] overload of getDataBinder accepts;
   * the single-View overload also reaches it and wraps the view in a one-element array.
   */
  private static final int LAYOUT_VIEWGIFTTABITEM = 68;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; the initial capacity of 68
   * equals the number of entries put below. A key absent from the array reads back as 0.
   */
  private static final SparseIntArray LAYOUT_ID_BY_RES_ID = new SparseIntArray(68);

  static {
    // Filled once at class initialization, before any method of this class runs. An R.layout id
    // never put here is invisible to both getDataBinder overloads, even if a case for its local id
    // exists.
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_add_wechat, LAYOUT_ACTIVITY_ADD_WECHAT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_beauty_girl_square, LAYOUT_ACTIVITY_BEAUTY_GIRL_SQUARE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_blank, LAYOUT_ACTIVITY_BLANK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_chat_camera_send_confirm, LAYOUT_ACTIVITY_CHAT_CAMERA_SEND_CONFIRM);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_chat_family, LAYOUT_ACTIVITY_CHAT_FAMILY);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_create_famliy, LAYOUT_ACTIVITY_CREATE_FAMLIY);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_create_famliy_befor, LAYOUT_ACTIVITY_CREATE_FAMLIY_BEFOR);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_family_detial_new, LAYOUT_ACTIVITY_FAMILY_DETIAL_NEW);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_family_number_choice, LAYOUT_ACTIVITY_FAMILY_NUMBER_CHOICE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_family_rank, LAYOUT_ACTIVITY_FAMILY_RANK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_gift_wall, LAYOUT_ACTIVITY_GIFT_WALL);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_love_room, LAYOUT_ACTIVITY_LOVE_ROOM);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_love_room_list, LAYOUT_ACTIVITY_LOVE_ROOM_LIST);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_matching, LAYOUT_ACTIVITY_MATCHING);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_mvvm, LAYOUT_ACTIVITY_MVVM);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_private, LAYOUT_ACTIVITY_PRIVATE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_receive_video, LAYOUT_ACTIVITY_RECEIVE_VIDEO);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_reciver, LAYOUT_ACTIVITY_RECIVER);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_reciver_man, LAYOUT_ACTIVITY_RECIVER_MAN);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_room_buy_super, LAYOUT_ACTIVITY_ROOM_BUY_SUPER);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_room_friend_super, LAYOUT_ACTIVITY_ROOM_FRIEND_SUPER);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_room_love_planet_super, LAYOUT_ACTIVITY_ROOM_LOVE_PLANET_SUPER);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_room_sweet_end, LAYOUT_ACTIVITY_ROOM_SWEET_END);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_room_video_friend_super, LAYOUT_ACTIVITY_ROOM_VIDEO_FRIEND_SUPER);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_self_setting, LAYOUT_ACTIVITY_SELF_SETTING);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_close, LAYOUT_ACTIVITY_TEENAGER_CLOSE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_forgot_password, LAYOUT_ACTIVITY_TEENAGER_FORGOT_PASSWORD);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_mode, LAYOUT_ACTIVITY_TEENAGER_MODE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_mode_check, LAYOUT_ACTIVITY_TEENAGER_MODE_CHECK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_password, LAYOUT_ACTIVITY_TEENAGER_PASSWORD);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_teenager_password_check, LAYOUT_ACTIVITY_TEENAGER_PASSWORD_CHECK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_video_call_match, LAYOUT_ACTIVITY_VIDEO_CALL_MATCH);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_video_play, LAYOUT_ACTIVITY_VIDEO_PLAY);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_voice_chat, LAYOUT_ACTIVITY_VOICE_CHAT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.activity_want_person, LAYOUT_ACTIVITY_WANT_PERSON);
    LAYOUT_ID_BY_RES_ID.put(R.layout.dialog_five_rmb, LAYOUT_DIALOG_FIVE_RMB);
    LAYOUT_ID_BY_RES_ID.put(R.layout.dialog_lover_ele, LAYOUT_DIALOG_LOVER_ELE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.dialog_send_gift, LAYOUT_DIALOG_SEND_GIFT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.dialog_set_cpdd, LAYOUT_DIALOG_SET_CPDD);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_call_feedback, LAYOUT_FRAGMENT_CALL_FEEDBACK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_call_feedback_two, LAYOUT_FRAGMENT_CALL_FEEDBACK_TWO);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_chat_top, LAYOUT_FRAGMENT_CHAT_TOP);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_gift_wall, LAYOUT_FRAGMENT_GIFT_WALL);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_light_gift, LAYOUT_FRAGMENT_LIGHT_GIFT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_condition, LAYOUT_FRAGMENT_LOVE_ROOM_CONDITION);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_no_money, LAYOUT_FRAGMENT_LOVE_ROOM_NO_MONEY);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_piggybank_update_level, LAYOUT_FRAGMENT_LOVE_ROOM_PIGGYBANK_UPDATE_LEVEL);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_save_money, LAYOUT_FRAGMENT_LOVE_ROOM_SAVE_MONEY);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_take_condition, LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_CONDITION);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_take_select, LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SELECT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_love_room_take_sucess, LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SUCESS);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_modify_nickname, LAYOUT_FRAGMENT_MODIFY_NICKNAME);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_new_task, LAYOUT_FRAGMENT_NEW_TASK);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_randomtask_notice, LAYOUT_FRAGMENT_RANDOMTASK_NOTICE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_report_warn, LAYOUT_FRAGMENT_REPORT_WARN);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_sex_select, LAYOUT_FRAGMENT_SEX_SELECT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_sign, LAYOUT_FRAGMENT_SIGN);
    LAYOUT_ID_BY_RES_ID.put(R.layout.fragment_teenager_mode, LAYOUT_FRAGMENT_TEENAGER_MODE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.item_black_a, LAYOUT_ITEM_BLACK_A);
    LAYOUT_ID_BY_RES_ID.put(R.layout.item_family_number_choice, LAYOUT_ITEM_FAMILY_NUMBER_CHOICE);
    LAYOUT_ID_BY_RES_ID.put(R.layout.layout_dialog_change_wx, LAYOUT_LAYOUTDIALOGCHANGEWX);
    LAYOUT_ID_BY_RES_ID.put(R.layout.layout_dialog_heart_beat, LAYOUT_LAYOUTDIALOGHEARTBEAT);
    LAYOUT_ID_BY_RES_ID.put(R.layout.layout_dialog_image_common, LAYOUT_LAYOUTDIALOGIMAGECOMMON);
    LAYOUT_ID_BY_RES_ID.put(R.layout.layout_dialog_money_level, LAYOUT_LAYOUTDIALOGMONEYLEVEL);
    LAYOUT_ID_BY_RES_ID.put(R.layout.view_gift_panel_tab_item, LAYOUT_VIEWGIFTPANELTABITEM);
    LAYOUT_ID_BY_RES_ID.put(R.layout.view_gift_select_repeat_item, LAYOUT_VIEWGIFTSELECTREPEATITEM);
    LAYOUT_ID_BY_RES_ID.put(R.layout.view_gift_select_repeat_view, LAYOUT_VIEWGIFTSELECTREPEATVIEW);
    // Adding a layout needs a constant, an entry here, a case in the bind method that matches its
    // local id, and an entry in InnerLayoutIdLookup. A local id above 100 would give a group index
    // of 2, which the switch in getDataBinder has no case for, so it would return null.
    LAYOUT_ID_BY_RES_ID.put(R.layout.view_gift_tab_item, LAYOUT_VIEWGIFTTABITEM);
  }

  /**
   * Returns a new list on each call holding one new instance of the data binding library's
   * base-adapters mapper, so that mapper is consulted alongside this one. The capacity of 1
   * matches that single entry, and callers may change the list without touching this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks localId up in InnerBrLookup.sKeys. Ids 0 to 13 give a property name, for example 11
   * gives "viewModel" and 12 gives "viewmodel"; any other id, negative ones included, gives null
   * because SparseArray.get returns null for a missing key. The first call triggers
   * InnerBrLookup's static initializer, so that table is built lazily.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Resolves the binding for a single-root layout. It translates the resource id to a local id,
   * requires a non-null tag on the root view, picks the group by (localId - 1) / 50, and then lets
   * the group method check the exact tag and build the binding. For example,
   * R.layout.fragment_sign maps to 57, (57 - 1) / 50 = 1, so bindSecondLayouts builds a
   * SignDialogBinding2 if the tag is "layout/fragment_sign_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the resource id is not in the table, since SparseIntArray.get defaults
    // to 0; such ids skip every check and return null.
    int localizedLayoutId = LAYOUT_ID_BY_RES_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of the 68, so a tagless view for a
      // foreign layout still returns null. A tagless view for one of these layouts throws
      // RuntimeException before either bind method runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups local ids in blocks of 50: ids 1 to 50 give 0 and ids 51 to 68
      // give 1. For instance, 50 gives 49 / 50 = 0 and 51 gives 50 / 50 = 1.
      int i = localizedLayoutId > 0 ? (localizedLayoutId - 1) / 50 : -1;
      switch(i) {
        case 0: {
          return bindFirstLayouts(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindSecondLayouts(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Every local id from 1 to 68 has a case in one of the two bind methods. So for a tagged view
    // of a known layout, the result is either a binding or an exception, and null comes from an id
    // not in the table.
    return null;
  }

  /**
   * Reverse lookup from a view tag such as "layout/fragment_sign_0" to its R.layout id. Null tags
   * and tags not in the map both give 0, and the match is exact string equality, so a tag with any
   * suffix other than the stored _0 also gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before unboxing; returning tmpVal directly for an unknown
    // tag would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose binding is built from several root views, keyed on the tag of views[0]
   * only; the other views' tags are not read. Of the 68 local ids, only LAYOUT_VIEWGIFTTABITEM has
   * a case here, so any other known id returns null from this overload, just as an unknown one
   * does.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the table lookup, so views[0] below never goes out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_BY_RES_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on the first view throws here even for a known layout that this overload has no
      // case for, because the tag check comes before the switch.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWGIFTTABITEM: {
          // This is the same tag string that bindSecondLayouts expects for this layout and that
          // InnerLayoutIdLookup maps back to R.layout.view_gift_tab_item; the three must stay
          // identical.
          if ("layout/view_gift_tab_item_0".equals(tag)) {
            // The views array is passed as given to the ProfilePagerBinding constructor, so this
            // path and the single-view path in bindSecondLayouts share one constructor.
            return new ProfilePagerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_gift_tab_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case compares the tag with the one string for its layout,
   * "layout/<name>_0", and builds the binding class named in that case; otherwise it throws
   * IllegalArgumentException naming the layout and echoing the tag received. The comparison calls
   * equals on the literal, so a tag that is not a String, or a String with another suffix, fails
   * the check and throws rather than returning null.
   */
  private final ViewDataBinding bindFirstLayouts(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      // Local id 1, and (1 - 1) / 50 = 0. Each case is a separate block that either returns or
      // throws, so no case falls through into the next.
      case  LAYOUT_ACTIVITY_ADD_WECHAT: {
        if ("layout/activity_add_wechat_0".equals(tag)) {
          return new AddWechatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_wechat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_BEAUTY_GIRL_SQUARE: {
        if ("layout/activity_beauty_girl_square_0".equals(tag)) {
          return new ActivityBeautyGirlSquareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_beauty_girl_square is invalid. Received: " + tag);
      }
      // The binding class is fixed by this case, not derived from the layout name: activity_blank
      // yields BlankListBinding. The same holds case by case below, so renaming a binding class
      // means editing its case here.
      case  LAYOUT_ACTIVITY_BLANK: {
        if ("layout/activity_blank_0".equals(tag)) {
          return new BlankListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blank is invalid. Received: " + tag);
      }
      // Some cases build an ...Impl class and others a class without that suffix; whichever class
      // is written in the case is what getDataBinder returns, typed only as ViewDataBinding.
      case  LAYOUT_ACTIVITY_CHAT_CAMERA_SEND_CONFIRM: {
        if ("layout/activity_chat_camera_send_confirm_0".equals(tag)) {
          return new ChatCameraSendConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_camera_send_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CHAT_FAMILY: {
        if ("layout/activity_chat_family_0".equals(tag)) {
          return new FamilyChatActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_family is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CREATE_FAMLIY: {
        if ("layout/activity_create_famliy_0".equals(tag)) {
          return new ActivityCreateFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_famliy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_CREATE_FAMLIY_BEFOR: {
        if ("layout/activity_create_famliy_befor_0".equals(tag)) {
          return new ActivityBeforCreateFamliyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_famliy_befor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_FAMILY_DETIAL_NEW: {
        if ("layout/activity_family_detial_new_0".equals(tag)) {
          return new FamilyDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_detial_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_FAMILY_NUMBER_CHOICE: {
        if ("layout/activity_family_number_choice_0".equals(tag)) {
          return new ActivityFamilyNumberChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_number_choice is invalid. Received: " + tag);
      }
      // activity_family_rank builds FragmentFamilyRankBinding; the activity_ or fragment_ prefix
      // of a layout has no effect on which binding class a case constructs.
      case  LAYOUT_ACTIVITY_FAMILY_RANK: {
        if ("layout/activity_family_rank_0".equals(tag)) {
          return new FragmentFamilyRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_rank is invalid. Received: " + tag);
      }
      // activity_gift_wall builds SingleRelativeLayoutBinding, while fragment_gift_wall at local
      // id 43 builds GiftWallBindingImpl, so the two gift-wall layouts use different binding
      // classes.
      case  LAYOUT_ACTIVITY_GIFT_WALL: {
        if ("layout/activity_gift_wall_0".equals(tag)) {
          return new SingleRelativeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gift_wall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LOVE_ROOM: {
        if ("layout/activity_love_room_0".equals(tag)) {
          return new ActivityLoveRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_love_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_LOVE_ROOM_LIST: {
        if ("layout/activity_love_room_list_0".equals(tag)) {
          return new LoveRoomListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_love_room_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MATCHING: {
        if ("layout/activity_matching_0".equals(tag)) {
          return new ActivityMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_MVVM: {
        if ("layout/activity_mvvm_0".equals(tag)) {
          return new ActivityMvvmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_PRIVATE: {
        if ("layout/activity_private_0".equals(tag)) {
          return new PrivateSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_RECEIVE_VIDEO: {
        if ("layout/activity_receive_video_0".equals(tag)) {
          return new ReceiveVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receive_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_RECIVER: {
        if ("layout/activity_reciver_0".equals(tag)) {
          return new ReciverMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reciver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_RECIVER_MAN: {
        if ("layout/activity_reciver_man_0".equals(tag)) {
          return new ActivityReciverManBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reciver_man is invalid. Received: " + tag);
      }
      // The four room_*_super cases, 20 to 22 and 24, each construct a different class:
      // RoomActivityBinding, ChatRoomBinding, RoomBindingImpl and RoomDetailBinding.
      case  LAYOUT_ACTIVITY_ROOM_BUY_SUPER: {
        if ("layout/activity_room_buy_super_0".equals(tag)) {
          return new RoomActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_buy_super is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ROOM_FRIEND_SUPER: {
        if ("layout/activity_room_friend_super_0".equals(tag)) {
          return new ChatRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_friend_super is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ROOM_LOVE_PLANET_SUPER: {
        if ("layout/activity_room_love_planet_super_0".equals(tag)) {
          return new RoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_love_planet_super is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ROOM_SWEET_END: {
        if ("layout/activity_room_sweet_end_0".equals(tag)) {
          return new ActivitySweetRoomEndBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_sweet_end is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_ROOM_VIDEO_FRIEND_SUPER: {
        if ("layout/activity_room_video_friend_super_0".equals(tag)) {
          return new RoomDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_video_friend_super is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_SELF_SETTING: {
        if ("layout/activity_self_setting_0".equals(tag)) {
          return new SelfTagsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_self_setting is invalid. Received: " + tag);
      }
      // Cases 26 to 31 each pair a teenager layout with its own class: activity_teenager_close
      // builds PasswordBindingImpl2, activity_teenager_mode_check builds PasswordBinding,
      // activity_teenager_password builds TeenagerPasswordCheckBindingImpl and
      // activity_teenager_password_check builds PasswordBindingImpl. A change to one of these
      // layouts must be matched in the class named in its own case.
      case  LAYOUT_ACTIVITY_TEENAGER_CLOSE: {
        if ("layout/activity_teenager_close_0".equals(tag)) {
          return new PasswordBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_close is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TEENAGER_FORGOT_PASSWORD: {
        if ("layout/activity_teenager_forgot_password_0".equals(tag)) {
          return new ToolbarBlankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TEENAGER_MODE: {
        if ("layout/activity_teenager_mode_0".equals(tag)) {
          return new ActivityTeenagerModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TEENAGER_MODE_CHECK: {
        if ("layout/activity_teenager_mode_check_0".equals(tag)) {
          return new PasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_mode_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TEENAGER_PASSWORD: {
        if ("layout/activity_teenager_password_0".equals(tag)) {
          return new TeenagerPasswordCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_TEENAGER_PASSWORD_CHECK: {
        if ("layout/activity_teenager_password_check_0".equals(tag)) {
          return new PasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_password_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VIDEO_CALL_MATCH: {
        if ("layout/activity_video_call_match_0".equals(tag)) {
          return new VideoCallMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_call_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VIDEO_PLAY: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new VideoPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_VOICE_CHAT: {
        if ("layout/activity_voice_chat_0".equals(tag)) {
          return new VoiceChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY_WANT_PERSON: {
        if ("layout/activity_want_person_0".equals(tag)) {
          return new HoobWantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_want_person is invalid. Received: " + tag);
      }
      // dialog_five_rmb builds DialogIncomeBinding. As with every case, a wrong tag throws rather
      // than falling back to another layout.
      case  LAYOUT_DIALOG_FIVE_RMB: {
        if ("layout/dialog_five_rmb_0".equals(tag)) {
          return new DialogIncomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_five_rmb is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_LOVER_ELE: {
        if ("layout/dialog_lover_ele_0".equals(tag)) {
          return new AvatarLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lover_ele is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SEND_GIFT: {
        if ("layout/dialog_send_gift_0".equals(tag)) {
          return new GiftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG_SET_CPDD: {
        if ("layout/dialog_set_cpdd_0".equals(tag)) {
          return new ChatSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_set_cpdd is invalid. Received: " + tag);
      }
      // Local id 40, the first fragment_ layout; fragment ids up to 50 stay in this method.
      case  LAYOUT_FRAGMENT_CALL_FEEDBACK: {
        if ("layout/fragment_call_feedback_0".equals(tag)) {
          return new DialogFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_CALL_FEEDBACK_TWO: {
        if ("layout/fragment_call_feedback_two_0".equals(tag)) {
          return new FragmentCallFeedbackTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_feedback_two is invalid. Received: " + tag);
      }
      // fragment_chat_top builds SignDialogBinding, while fragment_sign in bindSecondLayouts
      // builds SignDialogBinding2; the two layouts use separate classes.
      case  LAYOUT_FRAGMENT_CHAT_TOP: {
        if ("layout/fragment_chat_top_0".equals(tag)) {
          return new SignDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_top is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_GIFT_WALL: {
        if ("layout/fragment_gift_wall_0".equals(tag)) {
          return new GiftWallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_wall is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LIGHT_GIFT: {
        if ("layout/fragment_light_gift_0".equals(tag)) {
          return new LightGiftDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_light_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LOVE_ROOM_CONDITION: {
        if ("layout/fragment_love_room_condition_0".equals(tag)) {
          return new ConditionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LOVE_ROOM_NO_MONEY: {
        if ("layout/fragment_love_room_no_money_0".equals(tag)) {
          return new InviteDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_no_money is invalid. Received: " + tag);
      }
      // The love-room fragment cases 45 to 51 cross the split: 45 to 50 are here, and take_sucess
      // at 51 is in bindSecondLayouts.
      case  LAYOUT_FRAGMENT_LOVE_ROOM_PIGGYBANK_UPDATE_LEVEL: {
        if ("layout/fragment_love_room_piggybank_update_level_0".equals(tag)) {
          return new ExtraRewardDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_piggybank_update_level is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LOVE_ROOM_SAVE_MONEY: {
        if ("layout/fragment_love_room_save_money_0".equals(tag)) {
          return new RewardDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_save_money is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_CONDITION: {
        if ("layout/fragment_love_room_take_condition_0".equals(tag)) {
          return new CallInviteDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_take_condition is invalid. Received: " + tag);
      }
      // Local id 50, the last in this method, since (50 - 1) / 50 = 0. A new layout whose local id
      // is 50 or less needs its case here.
      case  LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SELECT: {
        if ("layout/fragment_love_room_take_select_0".equals(tag)) {
          return new RewardDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_take_select is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles local ids 51 to 68 with the same check-the-tag-then-construct pattern as
   * bindFirstLayouts, and the same IllegalArgumentException for a tag that does not match. The
   * split point is the divisor 50 in getDataBinder, so the set of cases here and that divisor must
   * stay consistent.
   */
  private final ViewDataBinding bindSecondLayouts(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51: (51 - 1) / 50 = 1, the first id routed here.
      case  LAYOUT_FRAGMENT_LOVE_ROOM_TAKE_SUCESS: {
        if ("layout/fragment_love_room_take_sucess_0".equals(tag)) {
          return new RewardDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_love_room_take_sucess is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_MODIFY_NICKNAME: {
        if ("layout/fragment_modify_nickname_0".equals(tag)) {
          return new DialogInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_NEW_TASK: {
        if ("layout/fragment_new_task_0".equals(tag)) {
          return new TaskDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_task is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_RANDOMTASK_NOTICE: {
        if ("layout/fragment_randomtask_notice_0".equals(tag)) {
          return new FragmentRandomtaskNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_randomtask_notice is invalid. Received: " + tag);
      }
      // Local id 55. As in every case, the thrown message names the layout, so a mismatched tag
      // can be traced to its resource.
      case  LAYOUT_FRAGMENT_REPORT_WARN: {
        if ("layout/fragment_report_warn_0".equals(tag)) {
          return new WarnCountdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_warn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_SEX_SELECT: {
        if ("layout/fragment_sex_select_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sex_select is invalid. Received: " + tag);
      }
      // Local id 57; fragment_sign builds SignDialogBinding2, a different class from the
      // SignDialogBinding built for fragment_chat_top in bindFirstLayouts.
      case  LAYOUT_FRAGMENT_SIGN: {
        if ("layout/fragment_sign_0".equals(tag)) {
          return new SignDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT_TEENAGER_MODE: {
        if ("layout/fragment_teenager_mode_0".equals(tag)) {
          return new OpenYoungDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teenager_mode is invalid. Received: " + tag);
      }
      // The item_ layouts, 59 and 60, use the single-view path like the rest; nothing here treats
      // list items differently from screens.
      case  LAYOUT_ITEM_BLACK_A: {
        if ("layout/item_black_a_0".equals(tag)) {
          return new BlackListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_black_a is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_FAMILY_NUMBER_CHOICE: {
        if ("layout/item_family_number_choice_0".equals(tag)) {
          return new MemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_number_choice is invalid. Received: " + tag);
      }
      // The four layout_dialog_ cases, 61 to 64, build NoticeDialogBindingImpl,
      // RecommendDialogBinding, NoticeDialogBinding and NoticeDialogBinding2 in that order, so
      // each layout keeps its own class.
      case  LAYOUT_LAYOUTDIALOGCHANGEWX: {
        if ("layout/layout_dialog_change_wx_0".equals(tag)) {
          return new NoticeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_change_wx is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGHEARTBEAT: {
        if ("layout/layout_dialog_heart_beat_0".equals(tag)) {
          return new RecommendDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_heart_beat is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGIMAGECOMMON: {
        if ("layout/layout_dialog_image_common_0".equals(tag)) {
          return new NoticeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_image_common is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGMONEYLEVEL: {
        if ("layout/layout_dialog_money_level_0".equals(tag)) {
          return new NoticeDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_money_level is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGIFTPANELTABITEM: {
        if ("layout/view_gift_panel_tab_item_0".equals(tag)) {
          return new TabPackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_panel_tab_item is invalid. Received: " + tag);
      }
      // Cases 66 and 67, view_gift_select_repeat_item and view_gift_select_repeat_view, build
      // RepeatNumBinding and ViewGiftSelectRepeatViewBinding respectively.
      case  LAYOUT_VIEWGIFTSELECTREPEATITEM: {
        if ("layout/view_gift_select_repeat_item_0".equals(tag)) {
          return new RepeatNumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_select_repeat_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGIFTSELECTREPEATVIEW: {
        if ("layout/view_gift_select_repeat_view_0".equals(tag)) {
          return new ViewGiftSelectRepeatViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gift_select_repeat_view is invalid. Received: " + tag);
      }
      // Local id 68, the one layout also handled by the View[] overload of getDataBinder.
      case  LAYOUT_VIEWGIFTTABITEM: {
        if ("layout/view_gift_tab_item_0".equals(tag)) {
          // ProfilePagerBinding is built from a View array, so the single root view is wrapped in
          // a one-element array; the View[] overload passes its own array to the same constructor.
          return new ProfilePagerBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_gift_tab_item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Holds the names for bindable-property ids 0 to 13 used by convertBrIdToString. As a nested
   * static class, its table is built on the first read of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 14 matches the entries below, and the keys are dense from 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 is "_all", the data binding library's id for all properties at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "clickProxy");
      sKeys.put(4, "comment");
      sKeys.put(5, "comment2");
      sKeys.put(6, "item");
      sKeys.put(7, "resId");
      sKeys.put(8, "retryClick");
      sKeys.put(9, "task");
      sKeys.put(10, "videoViewModel");
      // "viewModel" and "viewmodel" at 11 and 12 are separate ids; lookups go by integer, so names
      // that differ only in case never clash.
      sKeys.put(11, "viewModel");
      sKeys.put(12, "viewmodel");
      sKeys.put(13, "vm");
    }
  }

  /**
   * Maps each tag string "layout/<name>_0" to its R.layout id for getLayoutId. It holds the same
   * 68 layouts as LAYOUT_ID_BY_RES_ID, so its keys must match the literals checked in the bind
   * methods. Like InnerBrLookup, it is filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 68 equals the number of entries put below; after this initializer
     * the map is only read, through getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // The _0 suffix is part of each key, and getLayoutId does no parsing, so only the exact
      // string matches.
      sKeys.put("layout/activity_add_wechat_0", R.layout.activity_add_wechat);
      sKeys.put("layout/activity_beauty_girl_square_0", R.layout.activity_beauty_girl_square);
      sKeys.put("layout/activity_blank_0", R.layout.activity_blank);
      sKeys.put("layout/activity_chat_camera_send_confirm_0", R.layout.activity_chat_camera_send_confirm);
      sKeys.put("layout/activity_chat_family_0", R.layout.activity_chat_family);
      sKeys.put("layout/activity_create_famliy_0", R.layout.activity_create_famliy);
      sKeys.put("layout/activity_create_famliy_befor_0", R.layout.activity_create_famliy_befor);
      sKeys.put("layout/activity_family_detial_new_0", R.layout.activity_family_detial_new);
      sKeys.put("layout/activity_family_number_choice_0", R.layout.activity_family_number_choice);
      sKeys.put("layout/activity_family_rank_0", R.layout.activity_family_rank);
      sKeys.put("layout/activity_gift_wall_0", R.layout.activity_gift_wall);
      sKeys.put("layout/activity_love_room_0", R.layout.activity_love_room);
      sKeys.put("layout/activity_love_room_list_0", R.layout.activity_love_room_list);
      sKeys.put("layout/activity_matching_0", R.layout.activity_matching);
      sKeys.put("layout/activity_mvvm_0", R.layout.activity_mvvm);
      sKeys.put("layout/activity_private_0", R.layout.activity_private);
      sKeys.put("layout/activity_receive_video_0", R.layout.activity_receive_video);
      sKeys.put("layout/activity_reciver_0", R.layout.activity_reciver);
      sKeys.put("layout/activity_reciver_man_0", R.layout.activity_reciver_man);
      sKeys.put("layout/activity_room_buy_super_0", R.layout.activity_room_buy_super);
      sKeys.put("layout/activity_room_friend_super_0", R.layout.activity_room_friend_super);
      sKeys.put("layout/activity_room_love_planet_super_0", R.layout.activity_room_love_planet_super);
      sKeys.put("layout/activity_room_sweet_end_0", R.layout.activity_room_sweet_end);
      sKeys.put("layout/activity_room_video_friend_super_0", R.layout.activity_room_video_friend_super);
      sKeys.put("layout/activity_self_setting_0", R.layout.activity_self_setting);
      sKeys.put("layout/activity_teenager_close_0", R.layout.activity_teenager_close);
      sKeys.put("layout/activity_teenager_forgot_password_0", R.layout.activity_teenager_forgot_password);
      sKeys.put("layout/activity_teenager_mode_0", R.layout.activity_teenager_mode);
      sKeys.put("layout/activity_teenager_mode_check_0", R.layout.activity_teenager_mode_check);
      sKeys.put("layout/activity_teenager_password_0", R.layout.activity_teenager_password);
      sKeys.put("layout/activity_teenager_password_check_0", R.layout.activity_teenager_password_check);
      sKeys.put("layout/activity_video_call_match_0", R.layout.activity_video_call_match);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/activity_voice_chat_0", R.layout.activity_voice_chat);
      sKeys.put("layout/activity_want_person_0", R.layout.activity_want_person);
      sKeys.put("layout/dialog_five_rmb_0", R.layout.dialog_five_rmb);
      sKeys.put("layout/dialog_lover_ele_0", R.layout.dialog_lover_ele);
      sKeys.put("layout/dialog_send_gift_0", R.layout.dialog_send_gift);
      sKeys.put("layout/dialog_set_cpdd_0", R.layout.dialog_set_cpdd);
      sKeys.put("layout/fragment_call_feedback_0", R.layout.fragment_call_feedback);
      sKeys.put("layout/fragment_call_feedback_two_0", R.layout.fragment_call_feedback_two);
      sKeys.put("layout/fragment_chat_top_0", R.layout.fragment_chat_top);
      sKeys.put("layout/fragment_gift_wall_0", R.layout.fragment_gift_wall);
      sKeys.put("layout/fragment_light_gift_0", R.layout.fragment_light_gift);
      sKeys.put("layout/fragment_love_room_condition_0", R.layout.fragment_love_room_condition);
      sKeys.put("layout/fragment_love_room_no_money_0", R.layout.fragment_love_room_no_money);
      sKeys.put("layout/fragment_love_room_piggybank_update_level_0", R.layout.fragment_love_room_piggybank_update_level);
      sKeys.put("layout/fragment_love_room_save_money_0", R.layout.fragment_love_room_save_money);
      sKeys.put("layout/fragment_love_room_take_condition_0", R.layout.fragment_love_room_take_condition);
      sKeys.put("layout/fragment_love_room_take_select_0", R.layout.fragment_love_room_take_select);
      sKeys.put("layout/fragment_love_room_take_sucess_0", R.layout.fragment_love_room_take_sucess);
      sKeys.put("layout/fragment_modify_nickname_0", R.layout.fragment_modify_nickname);
      sKeys.put("layout/fragment_new_task_0", R.layout.fragment_new_task);
      sKeys.put("layout/fragment_randomtask_notice_0", R.layout.fragment_randomtask_notice);
      sKeys.put("layout/fragment_report_warn_0", R.layout.fragment_report_warn);
      sKeys.put("layout/fragment_sex_select_0", R.layout.fragment_sex_select);
      sKeys.put("layout/fragment_sign_0", R.layout.fragment_sign);
      sKeys.put("layout/fragment_teenager_mode_0", R.layout.fragment_teenager_mode);
      sKeys.put("layout/item_black_a_0", R.layout.item_black_a);
      sKeys.put("layout/item_family_number_choice_0", R.layout.item_family_number_choice);
      sKeys.put("layout/layout_dialog_change_wx_0", R.layout.layout_dialog_change_wx);
      sKeys.put("layout/layout_dialog_heart_beat_0", R.layout.layout_dialog_heart_beat);
      sKeys.put("layout/layout_dialog_image_common_0", R.layout.layout_dialog_image_common);
      sKeys.put("layout/layout_dialog_money_level_0", R.layout.layout_dialog_money_level);
      sKeys.put("layout/view_gift_panel_tab_item_0", R.layout.view_gift_panel_tab_item);
      sKeys.put("layout/view_gift_select_repeat_item_0", R.layout.view_gift_select_repeat_item);
      sKeys.put("layout/view_gift_select_repeat_view_0", R.layout.view_gift_select_repeat_view);
      // Last of the 68 entries, matching LAYOUT_VIEWGIFTTABITEM. A layout added to
      // LAYOUT_ID_BY_RES_ID without a line here can still be bound by getDataBinder, but
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/view_gift_tab_item_0", R.layout.view_gift_tab_item);
    }
  }
}
