/*
 * Loads up to a given number of keyword rows in a coroutine and turns each row into a Keyword with
 * a flag. invoke creates a fresh loader bound to the caller's continuation. invokeSuspend queries
 * the keywords table once and maps the rows in order, keeping every one, so the result has as many
 * keywords as there are rows.
 */
package app.data;

import adapters.CursorMapper;

import com.synotec.presents.data.model.Keyword;

import app.db.entity.AppUtilities;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import sql.AppDatabaseImpl;
import sql.KeywordRowFactory;
import sql.KeywordsTableQueries;
import sql.SelectKeywordsQuery;

import tables.KeywordRow;

public final class KeywordLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUtilities $database;
    public final int $limit;

    public KeywordLoader(AppUtilities $database, int $limit, Continuation continuation) {
        super(2, continuation);
        this.$database = $database;
        this.$limit = $limit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeywordLoader(this.$database, this.$limit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeywordLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AppDatabaseImpl databaseImpl = (AppDatabaseImpl) this.$database.database;
        long limit = this.$limit;
        // The int limit is widened and boxed for the select query, which takes a Long.
        Long boxedLimit = new Long(limit);
        KeywordsTableQueries keywordQueries = (KeywordsTableQueries) databaseImpl.keywordQueries;
        KeywordRowFactory rowFactory = new KeywordRowFactory(0);
        List rows = new SelectKeywordsQuery(keywordQueries, boxedLimit, new CursorMapper(29, rowFactory)).executeAsList();
        // The list is presized to the row count.
        ArrayList keywords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (KeywordRow row : (ArrayList<KeywordRow>) rows) {
            // A keyword wrapped in braces is kept without them and flagged.
            boolean startsWithBrace = StringsKt.startsWith(row.keyword, "{", false);
            String keyword = row.keyword;
            // Both ends must match. {sale} gives (sale, true), {} gives an empty keyword flagged
            // true, and {sale or sale} stays as it is with false. A lone { is also left
            // unstripped, because it does not end in a brace.
            keywords.add(startsWithBrace && StringsKt.endsWith(keyword, "}", false)
                    ? new Keyword(StringsKt.removeSuffix(StringsKt.removePrefix(keyword, "{"), "}"), true)
                    : new Keyword(keyword, false));
        }
        return keywords;
    }
}
