package com.pelrotia.matchmaker.hongniang.activity.familychat;

import static org.junit.Assert.assertEquals;

import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Family chat red packets: bags count down one at a time, then are handed out unless paused. */
public class FamilyDelayRedBagQueueTest {

    private final List<String> log = new ArrayList<>();

    private final FamilyDelayRedBagQueue queue = new FamilyDelayRedBagQueue(new FamilyDelayRedBagListener() {
        @Override
        public void onCountdownUpdate(FamilyDelayRedBagBean info) {
            log.add("count:" + name(info));
        }

        @Override
        public void onBagReady(FamilyDelayRedBagBean info) {
            log.add("ready:" + name(info));
        }
    });

    private static String name(FamilyDelayRedBagBean b) {
        return b == null ? "-" : String.valueOf(b.delayTime);
    }

    @Test
    public void countdownHeadAdvancesToReady_andPauseHoldsReadyBags() {
        queue.enqueueDelayed(new FamilyDelayRedBagBean("a", 30, "1"));
        queue.enqueueDelayed(new FamilyDelayRedBagBean("b", 10, "1"));
        queue.advanceQueue();
        queue.setPaused(true);
        queue.advanceQueue();
        queue.setPaused(false);
        queue.setPaused(false);
        assertEquals(List.of("count:30", "ready:30", "count:10", "ready:10", "ready:-"), log);
    }

    @Test
    public void expiredNextBagSkipsItsCountdown_andBatchHandsOutOne() {
        queue.enqueueDelayed(new FamilyDelayRedBagBean("c", 5, "1"));
        queue.enqueueDelayed(new FamilyDelayRedBagBean("d", 0, "1"));
        queue.advanceQueue();
        assertEquals(List.of("count:5", "ready:5", "ready:0"), log);

        log.clear();
        queue.addAllReady(List.of(new FamilyDelayRedBagBean("e", 1, "1"), new FamilyDelayRedBagBean("f", 2, "1")));
        assertEquals(List.of("ready:1"), log);
        queue.reset();
        assertEquals(List.of("ready:1", "ready:-"), log);
    }

    @Test
    public void expiredBagsInARow_areAllHandedOut_andTheNextOneCountsDown() {
        queue.enqueueDelayed(new FamilyDelayRedBagBean("g", 5, "1"));
        queue.enqueueDelayed(new FamilyDelayRedBagBean("h", 0, "1"));
        queue.enqueueDelayed(new FamilyDelayRedBagBean("i", 0, "1"));
        queue.enqueueDelayed(new FamilyDelayRedBagBean("j", 20, "1"));
        queue.advanceQueue();
        assertEquals(List.of("count:5", "ready:5", "ready:0", "ready:0", "count:20"), log);
    }
}
