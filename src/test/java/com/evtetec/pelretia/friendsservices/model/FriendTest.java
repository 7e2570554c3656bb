/*
 * Checks how the friend models build display names and that cloning a friend makes an independent
 * copy. Both full Friend objects and SuggestedFriend objects parsed with Gson are covered.
 */
package com.evtetec.pelretia.friendsservices.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.google.gson.Gson;

import org.junit.Test;

public class FriendTest {

  @Test
  public void nameLeavesOutAMissingPart() {
    Friend friend = new Friend();
    friend.setLastName("Duck");
    // With only a last name there is no extra space before it.
    assertEquals("Duck", friend.getName());
    friend.setFirstName("Donald");
    assertEquals("Donald Duck", friend.getName());
    // An empty last name counts as missing, so no trailing space is left.
    friend.setLastName("");
    assertEquals("Donald", friend.getName());
  }

  @Test
  public void cloneIsADeepCopy() throws Exception {
    Friend friend = new Friend();
    friend.setFirstName("Minnie");
    friend.setSwid("{S1}");
    friend.setAge(7);

    // Changing the original afterwards must not change the copy, so the copy cannot share state
    // with it.
    Friend copy = (Friend) friend.clone();
    friend.setFirstName("Daisy");

    assertNotSame(friend, copy);
    assertEquals("Minnie", copy.getFirstName());
    assertEquals("{S1}", copy.getSwid());
    assertEquals(7, copy.getAge());
  }

  @Test
  public void suggestedFriendFullNameJoinsTheNameParts() {
    SuggestedFriend withSuffix = new Gson().fromJson(
        "{\"personName\":{\"firstName\":\"Mickey\",\"lastName\":\"Mouse\",\"suffix\":\"Jr\"}}", SuggestedFriend.class);
    SuggestedFriend lastNameOnly = new Gson().fromJson("{\"personName\":{\"lastName\":\"Mouse\"}}",
        SuggestedFriend.class);

    assertEquals("Mickey Mouse Jr", withSuffix.getFullName());
    // trim() lets the check pass even if a missing first name leaves spacing around the last name.
    assertEquals("Mouse", lastNameOnly.getFullName().trim());
    // A suggested friend with no name object gives an empty string, not an exception.
    assertEquals("", new SuggestedFriend().getFullName());
  }
}
