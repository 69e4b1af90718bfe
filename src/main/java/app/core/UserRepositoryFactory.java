package app.core;

import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.UserDatabaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dao.ArticleDao;

/**
 * The user's saved articles and reading history: the user database's article DAO.
 */
public abstract class UserRepositoryFactory implements Factory<ArticleDao> {
    public static ArticleDao provideUserRepository(UserDatabaseModule module, UserDatabase userDatabase) {
        return Preconditions.checkNotNullFromProvides(module.provideArticleDao(userDatabase));
    }
}
