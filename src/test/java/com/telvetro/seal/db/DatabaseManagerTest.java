/*
 * Exercises DatabaseManager's shared instance: inserting, querying in insertion order or sorted by
 * a column, updating and deleting, storing a WordEntity with a nested WordPicEntity, and updating
 * and deleting Account rows after they are loaded.
 */
package com.telvetro.seal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.entity.WordPicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Builds an unsaved glyph with only its word and sort set.
     */
    private static WordPicEntity glyph(String word, int sort) {
        WordPicEntity entity = new WordPicEntity();
        entity.setWord(word);
        entity.setSort(sort);
        return entity;
    }

    @Test
    public void insertGivesIdsAndQueriesKeepInsertionOrColumnOrder() {
        DatabaseManager db = DatabaseManager.getInstance();
        WordPicEntity a = glyph("甲", 3), b = glyph("乙", 1), c = glyph("丙", 2);
        db.insertAll(Arrays.asList(a, b, c));
        // Inserting fills in the ids, and they are consecutive in list order, for example n, n+1
        // and n+2.
        assertTrue(a.getId() > 0 && b.getId() == a.getId() + 1 && c.getId() == b.getId() + 1);

        List<WordPicEntity> inserted = db.getQueryAll(WordPicEntity.class);
        assertEquals("甲乙丙", inserted.get(0).getWord() + inserted.get(1).getWord() + inserted.get(2).getWord());
        // Ordering by the "sort" column gives sort values 1, 2 and 3, which are 乙, 丙 and 甲.
        List<WordPicEntity> sorted = db.getQueryAll(WordPicEntity.class, "sort");
        assertEquals("乙丙甲", sorted.get(0).getWord() + sorted.get(1).getWord() + sorted.get(2).getWord());

        // 乙 moves to sort 9 and 丙 (sort 2) is deleted, which leaves 甲 (3) before 乙 (9).
        sorted.get(0).setSort(9);
        db.update(sorted.get(0));
        db.delete(sorted.get(1));
        List<WordPicEntity> after = db.getQueryAll(WordPicEntity.class, "sort");
        assertEquals(2, after.size());
        assertEquals("甲乙", after.get(0).getWord() + after.get(1).getWord());
    }

    @Test
    public void nestedGlyphOfAWordIsKept() {
        WordEntity word = new WordEntity();
        word.setWord("印");
        word.setIssel(true);
        word.setSelWord(glyph("印", 4));
        DatabaseManager.getInstance().insert(word);

        // Takes row 0 and relies on it being the only WordEntity at this point.
        WordEntity read = DatabaseManager.getInstance().getQueryAll(WordEntity.class).get(0);
        assertTrue(read.issel());
        assertEquals("印", read.getSelWord().getWord());
        assertEquals(4, read.getSelWord().getSort());
    }

    @Test
    public void rowsWithoutAKeyAreUpdatedAndDeletedAsLoaded() {
        DatabaseManager db = DatabaseManager.getInstance();
        Account first = new Account();
        first.setMobile("13800000001");
        Account second = new Account();
        second.setMobile("13800000002");
        db.insert(first);
        db.insert(second);

        // Index 1 is the second account inserted, so only that row gets the new sex and the first
        // row keeps null.
        Account loaded = db.getQueryAll(Account.class).get(1);
        loaded.setSex("女");
        db.update(loaded);
        assertEquals("女", db.getQueryAll(Account.class).get(1).getSex());
        assertNull(db.getQueryAll(Account.class).get(0).getSex());

        // The rows are deleted as they come back from a fresh query.
        db.deleteList(db.getQueryAll(Account.class));
        assertEquals(0, db.getQueryAll(Account.class).size());
    }
}
