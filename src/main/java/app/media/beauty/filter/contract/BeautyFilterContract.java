package app.media.beauty.filter.contract;

public interface BeautyFilterContract {
}
