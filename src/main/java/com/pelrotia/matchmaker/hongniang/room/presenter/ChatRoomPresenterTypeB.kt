/*
 * Declares a RoomPresenter subclass that adds no members of its own.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter

class ChatRoomPresenterTypeB : RoomPresenter()
