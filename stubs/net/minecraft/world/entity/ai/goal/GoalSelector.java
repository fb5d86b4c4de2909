// Host stand-in for echo_mod (see README), not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Wrapped(int priority, Goal goal) {
        boolean sharesFlag(Wrapped other) { return !Collections.disjoint(goal.getFlags(), other.goal.getFlags()); }
    }

    private final List<Wrapped> goals = new ArrayList<>();
    private final List<Wrapped> running = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(Wrapped::priority));
    }

    public List<Goal> getRunningGoals() { return running.stream().map(Wrapped::goal).toList(); }

    public void tick() {
        for (Wrapped wrapped : List.copyOf(running)) {
            if (!wrapped.goal.m_8045_()) stop(wrapped);
        }
        for (Wrapped wrapped : goals) {
            if (running.contains(wrapped)) continue;
            List<Wrapped> rivals = running.stream().filter(wrapped::sharesFlag).toList();
            // No interruptibility check here: any running rival with a higher number is replaced,
            // where the game's keeps goals that refuse interruption.
            if (rivals.stream().allMatch(r -> r.priority > wrapped.priority) && wrapped.goal.m_8036_()) {
                rivals.forEach(this::stop);
                running.add(wrapped);
                wrapped.goal.m_8056_();
            }
        }
        for (Wrapped wrapped : running) wrapped.goal.m_8037_();
    }

    private void stop(Wrapped wrapped) {
        running.remove(wrapped);
        wrapped.goal.m_8041_();
    }
}
