// Host stand-in for echo_mod (see README), not the real class.
package net.minecraftforge.eventbus.api;

public class Event {}
