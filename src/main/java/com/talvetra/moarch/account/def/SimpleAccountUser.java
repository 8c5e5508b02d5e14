/*
 * Minimal IUser that holds only the user id given at construction; name, display name and avatar
 * are reported as empty strings, and age and gender as 0.
 */
package com.talvetra.moarch.account.def;

import com.talvetra.moarch.account.IUser;

/**
 * 默认AccountUser实现类
 *
 */
public class SimpleAccountUser implements IUser{

	/** 当前用户Id */
	private String userId;

	/**
	 * 默认 AccountUser 支持类需要用户传入 userId
	 * 
	 * @param userId 当前 userId
	 */
	public SimpleAccountUser(String userId) {
		this.userId = userId;
	}

	@Override
	public String getId() {
		return userId;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public int getAge() {
		return 0;
	}

	@Override
	public String getAvatar() {
		return "";
	}

	@Override
	public int getGender() {
		return 0;
	}
}
